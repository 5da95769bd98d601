package com.obmenix.base;

/**
 * model基类
 */
public abstract class BaseModel {
}
