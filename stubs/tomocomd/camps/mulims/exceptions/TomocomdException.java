/*
 * Stand-in for the descriptor calculator's exception (outside code that no registry serves);
 * see the README.
 */
package tomocomd.camps.mulims.exceptions;

public class TomocomdException extends Exception {

    public TomocomdException(String message) {
        super(message);
    }
}
