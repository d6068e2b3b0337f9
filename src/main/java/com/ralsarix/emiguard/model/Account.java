package com.ralsarix.emiguard.model;

/**
 * The dealer's bank account ("account" in Status). No screen reads its fields.
 */
public class Account {
}
