/*
 * Sets up the whole process. onCreate gives AppManager the application context and reads the
 * UMENG_CHANNEL manifest meta-data into AppConfig.umengChannel. It then runs library and module
 * setup, configures the MobclickAgent and TCAgent analytics agents with that channel, and starts a
 * BackgroundInitTask last. startTvGuard is separate: it writes a tvguard executable into the app's
 * files directory through TvGuardLoader and launches it as a child process, with this process's id
 * as its only argument.
 */
package com.telmevo.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telmevo.ui.config.AppConfig;
import com.telmevo.ui.config.ModuleInitializer;
import com.telmevo.ui.util.TvGuardLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;

public class TelmeVoApplication extends Application {

	final void startTvGuard() {
		// 加载 tvguard 并以当前进程号作为参数运行
		File workDir = getFilesDir();

		String filePath = workDir.toString() + "/tvguard";
		// A result of 0 from TvGuardLoader.load is the failure case. Nothing is then run, and the
		// failure is logged only when AppConfig.DEBUG is set.
		if (TvGuardLoader.load(this, "tvguard", filePath) == 0) {
			if (AppConfig.DEBUG) {
				Log.e("TelmeVoApplication",
						"Error: can not load tvguard engine");
			}
		} else {
			int pid = android.os.Process.myPid();
			// The command is the binary path, a space and the pid, for example "<files
			// dir>/tvguard 1234" for pid 1234. Runtime.exec splits the string on whitespace into
			// the program and its argument.
			String cmd = filePath + " " + pid;

			try {
				if (AppConfig.DEBUG) {
					Log.w("TelmeVoApplication", "cmd:" + cmd);
				}
				// exec returns as soon as the child starts, without waiting for it to finish.
				Runtime.getRuntime().exec(cmd);
				if (AppConfig.DEBUG) {
					Log.e("TelmeVoApplication",
							"run tvGuard cmd:" + cmd);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (AppConfig.DEBUG) {
					Log.e("TelmeVoApplication", "Error: can not run tvGuard");
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

        AppManager.getInstance().init(this.getApplicationContext());
        ApplicationInfo ai = null;
        try {
            ai = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA);
            // The channel must be stored here, before TCAgent.init further down reads
            // AppConfig.umengChannel. If the package lookup throws, the field keeps whatever value
            // it already had.
            AppConfig.umengChannel = ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		//init vlc library
		org.videolan.vlc.c.a(this);

		// 模块初始化
		ModuleInitializer.init(this);

		//初始化友盟
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onKillProcess(this);

		//代码统计
		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", AppConfig.umengChannel);
		TCAgent.setReportUncaughtExceptions(true);

		new BackgroundInitTask(this).start();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.w("TelmeVoApplication", "System is running low on memory");
	}

	
	/*
	This method is for use in emulated process environments. It will 
	never be called on a production Android device, 
	where processes are removed by simply killing them; 
	no user code (including this callback) is executed 
	when doing so.
 	*/
	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.w("TelmeVoApplication", "onTerminate");
	}
		
}
