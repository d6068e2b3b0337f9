package com.ralsarix.emiguard.model;

/**
 * One currency of the "curruncy" list in Status. No screen reads its fields.
 */
public class Currency {
}
