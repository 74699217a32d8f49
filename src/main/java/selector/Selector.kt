package selector

/** What a pipeline is built for; callers hand in their own. */
interface Selector
