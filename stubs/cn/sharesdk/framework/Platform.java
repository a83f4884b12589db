/*
 * Stand-in for ShareSDK's Platform, written from this app's callers (adapter/HeadBottomAdapter): a type only, named
 * in PlatformActionListener's methods.
 */
package cn.sharesdk.framework;

public abstract class Platform {
}
