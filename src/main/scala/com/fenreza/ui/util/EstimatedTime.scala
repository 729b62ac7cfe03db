/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package com.fenreza.ui.util

final class EstimatedTime {
}
