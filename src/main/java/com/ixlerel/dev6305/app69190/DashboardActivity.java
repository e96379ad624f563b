/*
 * Abstract screen type that adds nothing to AndromoActivity's drawer and toolbar setup.
 */
package com.ixlerel.dev6305.app69190;

public abstract class DashboardActivity extends AndromoActivity {
}
