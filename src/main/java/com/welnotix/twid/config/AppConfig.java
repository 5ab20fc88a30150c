package com.welnotix.twid.config;

/**
 * Type under which the component binds app configuration. AppInfo2 is the implementation supplied
 * here.
 */
public interface AppConfig {

}
