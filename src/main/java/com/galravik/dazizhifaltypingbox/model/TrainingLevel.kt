/*
 * The training levels offered as chips on the finger-plan screen; BLIND is the default level of a
 * new plan.
 */
package com.galravik.dazizhifaltypingbox.model

enum class TrainingLevel(val label: String) {
    BEGINNER("入门纠姿"),
    BLIND("盲打巩固"),
    SPEED("提速冲刺"),
}
