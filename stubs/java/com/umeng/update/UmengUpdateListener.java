// Stand-in for the Umeng update SDK's listener: told the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus UmengUpdateAgent.STATUS_YES or STATUS_NO
	 */
	void onUpdateReturned(int updateStatus);
}
