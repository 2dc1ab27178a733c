/*
 * Holds twelve regular expressions compiled once, when the interface is initialised, from strings
 * returned by StringDecoder.decode. Every class that implements or refers to the interface shares
 * the same Pattern objects and creates its own Matcher from them.
 */
package core;

import text.StringDecoder;

import java.util.regex.Pattern;

public interface DigitsPattern {
    /**
     * Interface fields are implicitly public, static and final.
     */
    Pattern digitPattern1 = Pattern.compile(StringDecoder.decode(28413));
    Pattern digitPattern2 = Pattern.compile(StringDecoder.decode(28425));
    Pattern digitPattern3 = Pattern.compile(StringDecoder.decode(28445));
    Pattern digitPattern4 = Pattern.compile(StringDecoder.decode(10764));
    Pattern digitPattern5 = Pattern.compile(StringDecoder.decode(28387));
    Pattern digitPattern6 = Pattern.compile(StringDecoder.decode(28470));
    Pattern digitPattern7 = Pattern.compile(StringDecoder.decode(28488));
    Pattern digitPattern8 = Pattern.compile(StringDecoder.decode(28539));
    Pattern digitPattern9 = Pattern.compile(StringDecoder.decode(28586));
    Pattern digitPattern10 = Pattern.compile(StringDecoder.decode(28632));
    Pattern digitPattern11 = Pattern.compile(StringDecoder.decode(28646));
    Pattern digitPattern12 = Pattern.compile(StringDecoder.decode(28693));
}
