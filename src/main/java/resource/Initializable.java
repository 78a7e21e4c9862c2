package resource;

/**
 * A resource that can do its first, expensive preparation ahead of use.
 */
public interface Initializable {
    void initialize();
}
