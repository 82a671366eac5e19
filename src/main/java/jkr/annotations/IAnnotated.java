package jkr.annotations;

/**
 * A marker interface declaring that the implementing class uses annotations.
 */
public interface IAnnotated {}
