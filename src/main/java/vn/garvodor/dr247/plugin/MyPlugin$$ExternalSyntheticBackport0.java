/*
 * Declares an empty final class with no fields or methods.
 */
package vn.garvodor.dr247.plugin;

/**
 * Holds no members, so nothing can be called or read through it.
 */
public final class MyPlugin$$ExternalSyntheticBackport0
{
}
