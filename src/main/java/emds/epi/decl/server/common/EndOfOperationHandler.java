/*
 * Receives an operation's end through one of two methods, chosen by outcome. Extending
 * Serializable means implementations and their fields must be serializable to be written out.
 */
package emds.epi.decl.server.common;

import java.io.Serializable;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.server.processengine.VariableContainer;

/**
 * Receives the end of an operation, successful or failed, with its response variables.
 */
public interface EndOfOperationHandler extends Serializable {
	void operationCompleted(VariableContainer vars) throws EpiBaseException;

	void operationFailed(VariableContainer vars) throws EpiBaseException;
}
