package com.telmevo.ui.model;

/**
 * JSON电文实体
 */
public interface IJsonBean {

}
