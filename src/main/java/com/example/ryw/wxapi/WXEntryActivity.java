/*
 * Empty subclass of cn.bidaround.ytcore.wxapi.WXEntryActivity placed in this app's wxapi package.
 */
package com.example.ryw.wxapi;

public class WXEntryActivity extends cn.bidaround.ytcore.wxapi.WXEntryActivity{
}
