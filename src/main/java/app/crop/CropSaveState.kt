/*
 * Plain mutable flag without locking; it stays false until the reward listener sets it.
 */
package app.crop

/**
 * Shared between a reward listener and its ad callback: set once the reward is earned.
 */
class CropSaveState {
    var saved = false
}
