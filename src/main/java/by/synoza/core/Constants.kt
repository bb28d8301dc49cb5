/*
 * Defines string keys, each equal to its own name, for colors and a login logo.
 */
package by.synoza.core

const val ELEMENT_COLOR = "ELEMENT_COLOR"

const val HEADER_COLOR = "HEADER_COLOR"

const val BUTTON_COLOR = "BUTTON_COLOR"

const val LOGIN_LOGO = "LOGIN_LOGO"
