package com.welnotix.twid.config;

/**
 * Type under which the component binds app configuration. TwidAppInfo is the implementation supplied
 * here.
 */
public interface AppConfig {

}
