/*
 * Checked exception declared by both handler interfaces, so callers must catch or propagate it.
 */
package emds.epi.decl.exceptions;

/**
 * Base checked exception of the process engine declarations.
 */
public class EpiBaseException extends Exception {
	private static final long serialVersionUID = 1L;
}
