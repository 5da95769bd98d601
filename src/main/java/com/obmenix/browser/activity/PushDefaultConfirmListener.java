/*
 * Inherits onClick unchanged, so confirming simply finishes the push activity.
 */
package com.obmenix.browser.activity;

/**
 * The single confirm button of a push without a url: closes the push screen, as cancel does.
 */
final class PushDefaultConfirmListener extends PushCancelListener {

	PushDefaultConfirmListener(PushActivity a) {
		super(a);
	}
}
