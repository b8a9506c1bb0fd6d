/*
 * Contract for an adapter that can be switched on or off, keeps a threshold and tells an
 * OnEndlessListener when that threshold is reached.
 */
package me.brirevio.recyclerview;

public interface EndlessAdapter {

	interface OnEndlessListener {

		void onReachThreshold();
	}

	int getEndlessThreshold();

	void onNext();

	void setEndlessEnabled(boolean enabled);

	void setEndlessThreshold(int threshold);

	void setOnEndlessListener(OnEndlessListener listener);
}
