/*
 * The app languages a user can choose; the name is what is stored under "LANGUAGE_SET". AUTO follows the system.
 */
package com.common.rootbaselibrary.global;

public enum LanguageSet {
    ZH, EN, RUSSIA, GERMAN, POLISH, SPANISH, PORTUGUESE, ARABIC, FRENCH, KOREAN, DUTCH, CZECH, JAPANESE, ITALIAN, AUTO
}
