package cn.galvinix.cl.app.csv.impl;

/**
 * Unchecked, so it can escape parsing code without being declared.
 */
public class ParsingException extends RuntimeException {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 2966533946322394852L;

    /**
     * Instantiates a new parsing exception.
     *
     * @param message the message
     */
    public ParsingException(final String message) {
        super(message);
    }

    public ParsingException(Throwable cause) {
        // Reuses the cause's message so that it shows at this level.
        super(cause.getMessage(), cause);
    }
}
