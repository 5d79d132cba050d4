/* Stand-in for the trading terminal library GW_Terminal: filled in by the terminal work. */
