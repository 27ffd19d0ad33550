/*
 * Four sides of a rectangle as enum constants.
 */
package app.geometry;

public enum Edge { BOTTOM, RIGHT, LEFT, TOP }
