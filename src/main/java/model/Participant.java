package model;

/**
 * One member of a chat session.
 */
public class Participant {
}
