package decoder;

/**
 * Options handed to a ResourceDecoder. None are defined yet.
 */
public final class Options {
}
