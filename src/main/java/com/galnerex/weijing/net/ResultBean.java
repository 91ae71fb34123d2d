/*
 * Extends the library's base result with a typed info payload and three extra reply fields: key,
 * path and phone_exit.
 */
package com.galnerex.weijing.net;

import com.solrebex.toolslibrary.net.bean.BasicResult;

public class ResultBean<T> extends BasicResult<T> {
    /**
     * phone_exit starts at -1 and both strings start empty, so an unset field reads as a sentinel,
     * never null, unless a setter explicitly passes null.
     */
    private int phone_exit = -1;
    private String key = "";
    private String path = "";
   private T info;
    public final T getInfo() {
        return this.info;
    }

    public final String getKey() {
       return this.key;
    }

    public final String getPath() {
       return this.path;
    }

   public final int getPhone_exit() {
        return this.phone_exit;
    }

    public final void setInfo(T info) {
        this.info = info;
    }

   public final void setKey(String key) {
        this.key = key;
    }

   public final void setPath(String path) {
       this.path = path;
    }

    public final void setPhone_exit(int phoneExit) {
      this.phone_exit = phoneExit;
    }
}
