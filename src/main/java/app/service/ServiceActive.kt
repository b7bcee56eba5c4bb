package app.service

// Emitted by FlashlightStateStore when detection should run.
object ServiceActive
