/*
 * Chooses which predictions the worker runs: class, fold rate or both.
 */
package cu.prostaf.gui.worker;

public enum TaskType {

    CLASS, FOLDRATE, CLASS_AND_FOLDRATE;
}
