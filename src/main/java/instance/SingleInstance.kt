package instance

/** Marks a model that exists once. */
interface SingleInstance
