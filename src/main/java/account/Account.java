package account;

/**
 * The signed-in account a chat session may belong to.
 */
public class Account {
}
