package emds.epi.decl.server.processengine;

/**
 * Variables handed in by the process engine, such as the response of a process action.
 */
public class VariableContainer {
}
