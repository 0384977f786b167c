/*
 * An empty, package-private final class with no fields, methods or constructors declared.
 */
package com.MelvoTix.World_News;

final class AnalyticsSettings {
}
