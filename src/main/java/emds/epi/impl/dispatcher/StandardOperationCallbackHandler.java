/*
 * Reports an operation's end to the OperationDispatcher singleton under the identifier given at
 * construction, with success true from operationCompleted and false from operationFailed, which
 * wakes a caller registered for that identifier.
 */
package emds.epi.impl.dispatcher;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.server.common.EndOfOperationHandler;
import emds.epi.decl.server.processengine.VariableContainer;

public class StandardOperationCallbackHandler implements EndOfOperationHandler {
	private static final long serialVersionUID = 1L;
	private String identifier;

	public StandardOperationCallbackHandler(String identifier) {
		super();
		this.identifier = identifier;
	}
	
	public String getResponseNode() {
		return null;
	}

	@Override
	public void operationCompleted(VariableContainer vars)
			throws EpiBaseException {
		// Without an identifier nothing is signaled, so a waiting caller ends only by timeout.
		if (this.identifier != null)
			OperationDispatcher.getInstance().signalReceivedData(this.identifier, true, vars);
	}

	@Override
	public void operationFailed(VariableContainer vars)
			throws EpiBaseException {
		if (this.identifier != null)
			OperationDispatcher.getInstance().signalReceivedData(this.identifier, false, vars);
	}
}
