/*
 * Adapts MatchModule.application to the Factory interface: each get calls the module again and
 * rejects null, while caching is left to the ScopedProvider that DaggerMatchCmp wraps around it.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchModule_ApplicationFactory implements Factory<Application> {
	private final MatchModule module;

	public MatchModule_ApplicationFactory(MatchModule module) {

		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Application get() {

		// A null from the module throws NullPointerException with this message instead of reaching
		// injected code.
		return Preconditions.checkNotNull(module.application(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Application> create(MatchModule module) {
		return new MatchModule_ApplicationFactory(module);
	}

}
