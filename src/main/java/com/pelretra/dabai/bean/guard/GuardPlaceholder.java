/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.pelretra.dabai.bean.guard;

public class GuardPlaceholder {
}
