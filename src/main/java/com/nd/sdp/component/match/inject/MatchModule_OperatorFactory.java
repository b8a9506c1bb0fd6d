/*
 * Adapts MatchModule.operator to the Factory interface: each get calls the module again and
 * rejects null, while caching is left to the ScopedProvider that DaggerMatchCmp wraps around it.
 */
package com.nd.sdp.component.match.inject;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchModule_OperatorFactory implements Factory<MatchOperator> {
	private final MatchModule module;

	public MatchModule_OperatorFactory(MatchModule module) {

		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MatchOperator get() {

		// A null from the module throws NullPointerException with this message instead of reaching
		// injected code.
		return Preconditions.checkNotNull(module.operator(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MatchOperator> create(MatchModule module) {
		return new MatchModule_OperatorFactory(module);
	}

}
