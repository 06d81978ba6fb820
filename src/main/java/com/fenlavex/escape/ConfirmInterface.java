package com.fenlavex.escape;

/**
 * Handed to Communicator.confirm together with the prompt message.
 */
public interface ConfirmInterface {
	// Confirmation interface
	// Called with the user's answer to a confirmation prompt
   public void yes();
   public void no();
}
