/*
 * Empty package-private class with no members or behaviour.
 */
package app.measurement;

final class Placeholder {
}
