/*
 * Carries one operation's outcome from the signalling thread to the waiting one. notified records
 * that an outcome arrived, and success and result hold it.
 */
package emds.epi.impl.dispatcher;

import emds.epi.decl.server.processengine.VariableContainer;

/**
 * Holds the outcome of one synchronous operation; the OperationDispatcher locks on it.
 */
public class OperationCallback {
	/**
	 * Only ever set to true; no method clears it, so one instance serves one operation.
	 */
	private boolean notified = false;
	/**
	 * Defaults to false, so an unset outcome reads as failure.
	 */
	private boolean success = false;
	private VariableContainer result;

	public boolean isNotified() {
		return notified;
	}

	public void setNotified() {
		this.notified = true;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public VariableContainer getResult() {
		return result;
	}

	public void setResult(VariableContainer result) {
		this.result = result;
	}
}
