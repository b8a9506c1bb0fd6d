/*
 * Supplies the two objects the component shares: the MatchOperatorImpl instance and the
 * Application taken from AppFactory's application context.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.sdk.MatchOperatorImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MatchModule {
	public MatchModule() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Provides	
	@Singleton
	public MatchOperator operator() {
		return MatchOperatorImpl.instance();
	}

	/**
	 * The cast throws ClassCastException if the returned context is not an Application.
	 */
	@Provides
	@Singleton
	public Application application() {
		return (Application) AppFactory.instance().getApplicationContext();
	}
}
