package model;

/**
 * The priorities that PriorityMapping maps to and from their stored int values.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
