/*
 * Relays a process action result to the EndOfOperationHandler given at construction, calling
 * operationCompleted on a SUCCESS signal and operationFailed otherwise, with the message response
 * as the variables. The process instance, action and deployment flag are not used.
 */
package emds.epi.impl.dispatcher;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.server.common.EndOfOperationHandler;
import emds.epi.decl.server.processengine.ProcessAction;
import emds.epi.decl.server.processengine.ProcessActionHandler;
import emds.epi.decl.server.processengine.ProcessInstance;
import emds.epi.decl.server.processengine.ProcessSignal;
import emds.epi.decl.server.processengine.VariableContainer;

public class ProcessActionToDispatcherHandler implements ProcessActionHandler {
	
	private static final long serialVersionUID = 1L;
	
	private EndOfOperationHandler operationCallback;
	
	public ProcessActionToDispatcherHandler(
			EndOfOperationHandler operationCallback) {
		this.operationCallback = operationCallback;
	}

	public void onProcessActionOccured(ProcessInstance processInstance, ProcessAction action, VariableContainer messageResponse, ProcessSignal signalType, boolean isDeploymentOP) throws EpiBaseException {
		// Only SUCCESS counts as completion; every other signal, including null, is reported as a
		// failure.
		if (signalType == ProcessSignal.SUCCESS) {
			this.operationCallback.operationCompleted(messageResponse);
		}
		else {
			this.operationCallback.operationFailed(messageResponse);
		}
	}

	public boolean isRelevantOnUnOrReDeployment() {
		return true;
	}

}
