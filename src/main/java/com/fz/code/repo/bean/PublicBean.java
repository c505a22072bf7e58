/*
 * Holds public String constants, each equal to its own field name (for example union_id is
 * "union_id"), so code can use these strings by symbol instead of retyping the literals.
 */
package com.fz.code.repo.bean;

public class PublicBean {


    public  static final String _sign = "_sign";
    public  static final String _tid = "_tid";
    //安装来源
    public  static final String installChannel = "installChannel";
    //初次链接时间
    public  static final String FirstLinkTime = "FirstLinkTime";
    public static final String channel = "channel";
    public static final String ncoid = "ncoid";
    public static final String coid = "coid";
    public static final String union_id = "union_id";
    public static final String verCode = "verCode";
    public static final String verName = "verName";
}
