/*
 * Builds unlocked, non-excluded field lists, one field per character.
 */
@file:JvmName("SolutionMachineKt")

package de.raltatia.whatsinthefoto.solving

fun String.toInputFields() = List(length) { index -> SolutionMachine.InputField(this[index]) }

fun String.toSolutionFields() = List(length) { index -> SolutionMachine.SolutionField(this[index]) }
