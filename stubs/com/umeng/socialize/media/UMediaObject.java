package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's media (a picture, music or video) attached to a comment. The
 * SDK's upload is not rebuilt: a request carries the object in its parameter map.
 */
public interface UMediaObject {
}
