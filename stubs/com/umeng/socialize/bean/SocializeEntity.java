package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's entity bean: the thing commented on, liked or shared, named
 * by its key.
 */
public class SocializeEntity {
	public String mEntityKey;
}
