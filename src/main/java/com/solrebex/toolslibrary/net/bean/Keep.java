package com.solrebex.toolslibrary.net.bean;

/**
 * Declares no members, so it serves only as a type marker.
 */
public interface Keep {
}
