/*
 * Called by the engine for each process action. The example and tests pass null for the instance
 * and action and false for isDeploymentOP, so implementations meet nulls here.
 */
package emds.epi.decl.server.processengine;

import java.io.Serializable;

import emds.epi.decl.exceptions.EpiBaseException;

/**
 * Handed to the process engine, which calls it when a process action occurs.
 */
public interface ProcessActionHandler extends Serializable {
	void onProcessActionOccured(ProcessInstance processInstance, ProcessAction action, VariableContainer messageResponse, ProcessSignal signalType, boolean isDeploymentOP) throws EpiBaseException;

	boolean isRelevantOnUnOrReDeployment();
}
